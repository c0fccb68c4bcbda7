/*
 * Hosts the search results as two swipeable tabs, platform providers first and goods second, with
 * tab strip and ViewPager kept in step by a listener on each side. The search text comes from the
 * "search_content" intent extra and is kept in mSearchText. The contract callbacks each show a
 * toast, set RESULT_OK and finish, so the screen that opened this one can tell that something
 * changed.
 */
package com.brarerix.android_procurement.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.purchaser.supplier_manage.detail.price.SupplierPriceFragment;
import com.brarerix.android_procurement.purchaser.supplier_manage.model.result.SupplierInfoVO;
import com.brarerix.android_procurement.search.goods.SearchGoodsFragment;
import com.brarerix.api_base.mvp.BaseMVPActivity;
import com.brarerix.api_base.utils.BaseUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索详情界面（平台服务商、商品）
 */
public class SearchDetailActivity extends BaseMVPActivity<SearchDetailContract.View, SearchDetailPresenter> implements SearchDetailContract.View {

    private String mSearchText;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private SupplierPriceFragment mPriceFragment;
    private SearchGoodsFragment mGoodsFragment;

    @Override
    public void getBundle() {
        super.getBundle();
        mSearchText = getIntent().getStringExtra("search_content");
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        initTabLayout();
    }

    /**
     * Goods is added first and the provider page is then inserted at index 0 in both lists, so the
     * order ends as [平台服务商, 商品]. Titles and fragments must be inserted at the same index or the
     * tab labels stop matching the pages.
     */
    private void initTabLayout() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        titleList.add("商品");
        mGoodsFragment = new SearchGoodsFragment();
        fragmentList.add(mGoodsFragment);

        titleList.add(0, "平台服务商");
        mPriceFragment = new SupplierPriceFragment();
        fragmentList.add(0, mPriceFragment);

        // With a limit equal to the page count (2), both pages stay alive when swiped away, so the
        // pager does not tear down and rebuild their views.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // The adapter does not create pages itself; it returns the instances built above by
        // position.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // The title array must be as long as getCount, one label per page.
        mTabLayout.setViewPager(mViewPager, titleList.toArray(new String[0]));
    }

    @Override
    public void requestDetailDataSuccess(SupplierInfoVO resultVO) {
    }

    @Override
    protected void initListener() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps scroll the pager with animation; onPageSelected below moves the tab
                // indicator when the user swipes instead.
                mViewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void requestDeleteSuccess() {
        BaseUtils.toast("删除成功");
        // RESULT_OK tells the caller the supplier data changed so it can reload.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestAddBlackSuccess() {
        BaseUtils.toast("移入黑名单成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestRemoveBlackSuccess(int status) {
        // status is the value the presenter passed to requestRemoveBlack: 0 means leaving the
        // blacklist, any other value means restoring as a supplier.
        if (status == 0) {
            BaseUtils.toast("移出黑名单成功");
        } else {
            BaseUtils.toast("恢复为供应商成功");
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestRefuseSuccess() {
        BaseUtils.toast("拒绝成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestAgreeSuccess() {
        BaseUtils.toast("同意成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_detail;
    }

    @Override
    protected String setTopBarTitle() {
        return null;
    }
}
