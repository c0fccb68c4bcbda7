/*
 * Shows purchase-side goods search results. The key comes from the searchKey extra or the search
 * box. Each search fires two presenter queries for page 1 with 20 items, one for my-supplier goods
 * and one for platform goods. Each success callback stores its own list and rebuilds the whole
 * adapter list from both. As a result the supplier section always comes first, whichever reply
 * arrives first, and a section with no goods gets no title row.
 */
package com.brarerix.android_procurement.home.search;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.search.bean.HomeSearchAdapterBean;
import com.brarerix.android_procurement.home.search.bean.HomeSearchDTO;
import com.brarerix.android_procurement.home.search.bean.HomeSerachGoodsListBean;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品搜索（采购端）：extra searchKey，先列我的供应商商品，再列平台商品
 */
public class HomeSearchActivity extends BaseMVPActivity<HomeSearchContract.View, HomeSearchPresenter> implements HomeSearchContract.View {

    /**
     * Section codes stored on both title rows and goods rows, so a goods row also records which
     * section it belongs to.
     */
    private static final int TITLE_MY_SUPPLIER = 1;
    private static final int TITLE_PLATFORM = 2;

    private EditText mEtSearch;
    private RecyclerView mRvList;
    private HomeSearchAdapter mAdapter;
    private String mSearchKey;
    /**
     * Latest results per section. showList reads both, so search() resets each to empty first,
     * which keeps one section's old results from showing beside the other's new ones.
     */
    private List<HomeSerachGoodsListBean> mMySupplierList = new ArrayList<>();
    private List<HomeSerachGoodsListBean> mPlatformList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_search;
    }

    @Override
    protected String setTopBarTitle() {
        return "搜索";
    }

    @Override
    public void getBundle() {
        // getStringExtra returns null when the extra is missing; search() then treats the key as
        // empty and sends nothing.
        mSearchKey = getIntent().getStringExtra("searchKey");
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mRvList = findViewById(R.id.rv_list);
    }

    @Override
    protected void initData() {
        BaseUtils.initRecyclerView(this, mRvList, RecyclerView.VERTICAL);
        mAdapter = new HomeSearchAdapter();
        mAdapter.setEmptyView(BaseUtils.getEmptyView(this, null));
        mRvList.setAdapter(mAdapter);
        mEtSearch.setText(mSearchKey);
        // The adapter must exist before this call, because search() starts by clearing it.
        search();
    }

    @Override
    protected void initListener() {
        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, which an Enter key
            // press reports, so Enter also triggers a search. Any other action returns false and
            // gets default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_UNSPECIFIED) {
                return false;
            }
            // The keyboard is closed even for blank input; blank input then returns false and
            // leaves the current results as they are.
            closeKeyboard();
            if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                return false;
            }
            mSearchKey = mEtSearch.getText().toString().trim();
            search();
            return true;
        });
    }

    private void search() {
        mMySupplierList = new ArrayList<>();
        mPlatformList = new ArrayList<>();
        // Passing null clears the rows, so the empty view shows until a reply arrives, or stays if
        // the key is empty.
        mAdapter.setList(null);
        if (TextUtils.isEmpty(mSearchKey)) {
            return;
        }
        mPresenter.queryMySupplier(new HomeSearchDTO(mSearchKey, 1, 20));
        mPresenter.queryPlatform(new HomeSearchDTO(mSearchKey, 1, 20));
    }

    @Override
    public void requestQueryPlatformSuccess(PageVO<HomeSerachGoodsListBean> resultVO) {
        // A null page or null records count as an empty section, which addSection then skips.
        mPlatformList = resultVO == null || resultVO.getRecords() == null ? new ArrayList<>() : resultVO.getRecords();
        showList();
    }

    @Override
    public void requestQueryMySupplierSuccess(PageVO<HomeSerachGoodsListBean> resultVO) {
        mMySupplierList = resultVO == null || resultVO.getRecords() == null ? new ArrayList<>() : resultVO.getRecords();
        showList();
    }

    private void showList() {
        // Example: 2 supplier goods and 0 platform goods give 3 rows, the supplier title followed
        // by the 2 goods. If both lists are empty, the list is empty and the adapter's empty view
        // shows.
        List<HomeSearchAdapterBean> list = new ArrayList<>();
        addSection(list, TITLE_MY_SUPPLIER, "我的供应商", mMySupplierList);
        addSection(list, TITLE_PLATFORM, "平台商品", mPlatformList);
        mAdapter.setList(list);
    }

    private void addSection(List<HomeSearchAdapterBean> list, int code, String name, List<HomeSerachGoodsListBean> goods) {
        if (goods.isEmpty()) {
            return;
        }
        HomeSearchAdapterBean title = new HomeSearchAdapterBean();
        title.setItemType(HomeSearchAdapter.TYPE_TITLE);
        title.setItemTitleCode(code);
        title.setItemTitleName(name);
        list.add(title);
        for (HomeSerachGoodsListBean item : goods) {
            HomeSearchAdapterBean bean = new HomeSearchAdapterBean();
            bean.setItemType(HomeSearchAdapter.TYPE_GOODS);
            bean.setItemTitleCode(code);
            bean.setId(item.getId());
            bean.setMasterUrl(item.getMasterUrl());
            bean.setSpuName(item.getSpuName());
            bean.setShowPrice(item.getShowPrice());
            bean.setSupplierName(item.getSupplierName());
            list.add(bean);
        }
    }
}
