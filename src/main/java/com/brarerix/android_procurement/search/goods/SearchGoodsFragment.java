/*
 * Shows one supplier's goods as a paged list. Nothing loads until setGoodsData supplies the
 * supplier; a pull-to-refresh reloads page 1 and load-more asks for the next page. mPage is
 * advanced before each request and stepped back if that request fails, so it always names the last
 * page asked for. Each result page is appended to mData, or replaces it on page 1.
 */
package com.brarerix.android_procurement.search.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.mall.goods.detail.MallGoodsDetailActivity;
import com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods.SupplierGoodsAdapter;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.request.SupplierGoodsDTO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierGoodsListVO;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.api_base.common.Constant;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BaseMVPFragment;
import com.brarerix.api_base.utils.BaseUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果中的商品列表
 */
public class SearchGoodsFragment extends BaseMVPFragment<SearchGoodsContract.View, SearchGoodsPresenter> implements SearchGoodsContract.View {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private SupplierGoodsAdapter mAdapter;
    private final List<SupplierGoodsListVO> mData = new ArrayList<>();
    /**
     * Stays null until setGoodsData; until then refresh and load-more only stop the indicator.
     */
    private SupplierInfoVO resultVO;

    /**
     * 页数
     */
    private int mPage;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_supplier_goods;
    }

    @Override
    protected void initView(View mRootView) {
        mRvGoods = mRootView.findViewById(R.id.rv_goods);
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        BaseUtils.initRecyclerView(getContext(), mRvGoods, RecyclerView.VERTICAL);
        mAdapter = new SupplierGoodsAdapter();
        mAdapter.setEmptyView(BaseUtils.getEmptyView(getContext(), null));
        mRvGoods.setAdapter(mAdapter);
        // requestDataSuccess edits mData and only calls notifyDataSetChanged, so the list given
        // here must be the one the adapter displays.
        mAdapter.setNewInstance(mData);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(resultVO, false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(resultVO, true, false);
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            if (BaseUtils.isEmptyList(mAdapter.getData())) {
                return;
            }

            SupplierGoodsListVO item = mAdapter.getData().get(position);
            if (item == null) {
                return;
            }

            Intent intent = new Intent(getContext(), MallGoodsDetailActivity.class);
            intent.putExtra("id", item.getId());
            // Without a supplier the detail screen is opened with status 2.
            if (resultVO != null) {
                intent.putExtra("status", resultVO.getStatus());
            } else {
                intent.putExtra("status", 2);
            }
            startActivity(intent);
        }));
    }

    @Override
    public void requestDataSuccess(PageVO<SupplierGoodsListVO> resultVO) {
        BaseUtils.finishRefresh(mRefreshLayout);

        // Page 1 replaces the list instead of appending, so a refresh does not duplicate rows.
        if (mPage == 1) {
            mData.clear();
        }

        // A missing page is treated as an empty PageVO so that the lines below do not hit null.
        if (resultVO == null) resultVO = new PageVO<>();
        // Load-more stays on only while pages remain: with 3 pages, mPage 2 keeps it on and mPage
        // 3 turns it off.
        mRefreshLayout.setEnableLoadMore(!(mPage >= resultVO.getPages()));
        if (!BaseUtils.isEmptyList(resultVO.getRecords())) {
            mData.addAll(resultVO.getRecords());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFailure() {
        BaseUtils.finishRefresh(mRefreshLayout);

        // 第一页请求失败时页数保持不变
        if (1 == mPage) {
            return;
        }

        // Stepping back lets the next load-more ask for the same page again: a failure on page 3
        // sets mPage to 2, and the retry raises it to 3.
        mPage--;
    }

    public void setGoodsData(SupplierInfoVO resultVO) {
        this.resultVO = resultVO;

        if (mAdapter != null) {
            // mAdapter is null if this runs before initData; the status is then not passed to the
            // adapter, but the request below still runs.
            mAdapter.setStatus(resultVO.getStatus());
        }

        // Not a refresh: with mPage at 0 this loads page 1.
        requestData(resultVO, false, false);
    }


    /**
     * Moves mPage first (reset to 1 on refresh, otherwise one higher), then asks for that page of
     * the supplier's goods, Constant.PAGE_SIZE items per page.
     */
    private void requestData(SupplierInfoVO resultVO, boolean isRefresh, boolean isShowProgress) {
        // 尚未设置供应商信息时无法请求
        if (resultVO == null) {
            BaseUtils.finishRefresh(mRefreshLayout);
            return;
        }

        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        SupplierGoodsDTO supplierGoodsDTO = new SupplierGoodsDTO();
        supplierGoodsDTO.setSupplierId(resultVO.getOppositeCompanyId());
        supplierGoodsDTO.setSpuSupplierType(1);
        supplierGoodsDTO.setCurrent(mPage);
        supplierGoodsDTO.setSize(Constant.PAGE_SIZE);
        // The supplier's status decides which search endpoint the presenter calls.
        mPresenter.requestData(supplierGoodsDTO, resultVO.getStatus());
    }

}
