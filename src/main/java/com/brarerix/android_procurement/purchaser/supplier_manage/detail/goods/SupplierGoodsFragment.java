/*
 * Shows a paged list of a supplier's goods and opens a goods detail screen on tap. Nothing loads
 * until setGoodsData supplies the supplier. After that, pull-to-refresh and load-more both go
 * through requestData, which moves the page counter and asks the presenter. The presenter's
 * callbacks then fill the list or roll the counter back. mData is given to the adapter once, then
 * edited and followed by notifyDataSetChanged.
 */
package com.brarerix.android_procurement.purchaser.supplier_manage.detail.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.mall.goods.detail.MallGoodsDetailActivity;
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

public class SupplierGoodsFragment extends BaseMVPFragment<SupplierGoodsContract.View, SupplierGoodsPresenter>
        implements SupplierGoodsContract.View {
    private RecyclerView mRvGoods;
    private SmartRefreshLayout mRefreshLayout;
    private final List<SupplierGoodsListVO> mData = new ArrayList<>();
    private SupplierGoodsAdapter mAdapter;
    /**
     * Page last requested: refresh resets it to 1, every other request adds one, and a failed
     * later page takes the step back.
     */
    private int mPage;
    /**
     * Supplier set by setGoodsData. While it is null, requestData ends at once and a tap sends
     * status 2 to the detail screen.
     */
    private SupplierInfoVO resultVO;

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

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        BaseUtils.initRecyclerView(getContext(), mRvGoods, RecyclerView.VERTICAL);
        mAdapter = new SupplierGoodsAdapter();
        mAdapter.setEmptyView(BaseUtils.getEmptyView(getContext(), null));
        mRvGoods.setAdapter(mAdapter);
        // Given to the adapter once; later loads change mData and call notifyDataSetChanged rather
        // than passing a new list.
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
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (BaseUtils.isEmptyList(mAdapter.getData())) {
                return;
            }
            SupplierGoodsListVO item = mAdapter.getData().get(i);
            if (item == null) {
                return;
            }
            Intent intent = new Intent(getContext(), MallGoodsDetailActivity.class);
            intent.putExtra("id", item.getId());
            if (resultVO != null) {
                intent.putExtra("status", resultVO.getStatus());
            } else {
                intent.putExtra("status", 2);
            }
            startActivity(intent);
        });
    }

    @Override
    public void requestDataSuccess(PageVO<SupplierGoodsListVO> resultVO) {
        BaseUtils.finishRefresh(mRefreshLayout);
        // Page 1 replaces the rows instead of appending, so a refresh does not duplicate them.
        if (1 == mPage) {
            mData.clear();
        }
        // A null page becomes an empty PageVO so the calls below are not made on null.
        if (resultVO == null) {
            resultVO = new PageVO<>();
        }
        // Load-more stays on only while pages remain: with 3 pages, loading page 2 leaves it on
        // and page 3 turns it off.
        mRefreshLayout.setEnableLoadMore(mPage < resultVO.getPages());
        if (!BaseUtils.isEmptyList(resultVO.getRecords())) {
            mData.addAll(resultVO.getRecords());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFailure() {
        BaseUtils.finishRefresh(mRefreshLayout);
        // A failed page 1 leaves the counter at 1. A failed later page steps back, so if page 3
        // fails the counter returns to 2 and the next load-more asks for 3 again.
        if (1 == mPage) {
            return;
        }
        mPage--;
    }

    public void setGoodsData(SupplierInfoVO resultVO) {
        this.resultVO = resultVO;
        // mAdapter exists only after initData, so an earlier call skips the status push but still
        // stores the supplier and requests.
        if (mAdapter != null) {
            mAdapter.setStatus(resultVO.getStatus());
        }
        // isRefresh is false, so the counter rises; the first call after creation moves it from 0
        // to page 1.
        requestData(resultVO, false, false);
    }

    private void requestData(SupplierInfoVO resultVO, boolean isRefresh, boolean isShowProgress) {
        // Before setGoodsData there is no supplier to ask for, so a pull just ends.
        if (resultVO == null) {
            BaseUtils.finishRefresh(mRefreshLayout);
            return;
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        SupplierGoodsDTO dto = new SupplierGoodsDTO();
        dto.setSupplierId(resultVO.getOppositeCompanyId());
        dto.setSpuSupplierType(1);
        dto.setCurrent(mPage);
        dto.setSize(Constant.PAGE_SIZE);
        // The supplier status goes along so the presenter can choose the search endpoint.
        mPresenter.requestData(dto, resultVO.getStatus());
    }

}
