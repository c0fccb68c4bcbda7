/*
 * Declares the MVP contract for the home page: the presenter issues one request per home section
 * and the view receives each result through the matching callback. Despite the Success names, some
 * callbacks also report failure by receiving null: module data, module agent numbers, briefing
 * history and the data briefing. View implementations must null-check those arguments. Nothing
 * here fixes an order between requests.
 */
package com.brarerix.android_procurement.home.fragment.home_page;

import com.brarerix.android_procurement.home.model.HomeClueDataMarketBean;
import com.brarerix.android_procurement.home.model.HomeIngDataPurchaseBean;
import com.brarerix.android_procurement.home.model.MessageBean;
import com.brarerix.android_procurement.home.model.request.HomeDataDTO;
import com.brarerix.android_procurement.home.model.request.HomeModuleAgentNumDTO;
import com.brarerix.android_procurement.home.model.request.HomeRecordBehaviorTimeDTO;
import com.brarerix.android_procurement.home.model.request.MessageDTO;
import com.brarerix.android_procurement.home.model.result.CompanyDetailsVO;
import com.brarerix.android_procurement.home.model.result.EconomizeReportVO;
import com.brarerix.android_procurement.home.model.result.HomeBriefingHistoryVO;
import com.brarerix.android_procurement.home.model.result.HomeDataVO;
import com.brarerix.android_procurement.home.model.result.HomeGysBean;
import com.brarerix.android_procurement.home.model.result.HomeModuleAgentNumVO;
import com.brarerix.android_procurement.home.model.result.HomeModuleVO;
import com.brarerix.android_procurement.home.model.result.RecommentCustomerVO;
import com.brarerix.api_base.model.result.PageVO;
import com.brarerix.api_base.mvp.BasePresenter;
import com.brarerix.api_base.mvp.BaseView;

import java.util.List;

/**
 * 首页
 */
public class HomePageNewContract {

    /**
     * Each callback is invoked from the presenter's HTTP success lambda, or with null from its
     * failure lambda where one is registered.
     */
    interface View extends BaseView {

        /**
         * resultVO is null after a failed request; type is the exact string given to
         * requestModuleData.
         */
        void requestModuleDataSuccess(HomeModuleVO resultVO, String type);

        /**
         * Called only on success; the presenter registers no failure handler for this query.
         */
        void requestAgentNumSuccess(PageVO<MessageBean> resultVO);

        /**
         * Holds the first page of recommended customers only.
         */
        void requestRecommendCustomerSuccess(PageVO<RecommentCustomerVO> resultVO);

        void requestMessageNumSuccess(Integer resultVO);

        /**
         * 失败时为 null，模块网格只在这里重建
         */
        void requestModuleAgentNumSuccess(List<HomeModuleAgentNumVO> resultVO);

        void requestGysDataSuccess(HomeGysBean.DataBean resultVO);

        /**
         * 无记录或失败时为 null
         */
        void requestDataBriefingHistorySuccess(HomeBriefingHistoryVO resultVO);

        void requestEconomizeReportSuccess(EconomizeReportVO.DataBean resultVO);

        /**
         * Receives null when the briefing request fails; which endpoint produced it depends on the
         * app type.
         */
        void requestDataDataSuccess(HomeDataVO resultVO);

        void requestIngPurchaseDataSuccess(PageVO<HomeIngDataPurchaseBean> resultVO);

        /**
         * The behaviour-record response is not typed, so its data arrives as a plain Object.
         */
        void requestBehaviorDataSuccess(Object resultVO);

        /**
         * Market counterpart of the purchase list, using the same page element type.
         */
        void requestIngMarketDataSuccess(PageVO<HomeIngDataPurchaseBean> resultVO);

        void requestClueDataSuccess(HomeClueDataMarketBean.DataBean resultVO);

        void requestCompanyDetailsSuccess(CompanyDetailsVO resultVO, RecommentCustomerVO recommentCustomerVO);
    }

    /**
     * Every request reads the attached view's net tag, so a view must be attached before any call.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 模块树，type 原样交回 (refresh_all / refresh_functional_area)
         */
        void requestModuleData(String type);

        /**
         * The DTO is posted as the request body.
         */
        void requestModuleAgentNum(HomeModuleAgentNumDTO requestDTO);

        void requestAgentNum(MessageDTO requestDTO);

        void requestDataBriefingHistory();

        /**
         * The DTO goes to the market or the purchase briefing endpoint depending on
         * COMPANY_APP_TYPE.
         */
        void requestDataData(HomeDataDTO requestDTO);

        void requestBehaviorData(HomeRecordBehaviorTimeDTO requestDTO);

        /**
         * page becomes the current field of the body with a fixed page size; the single-page
         * requests use 1 for the first page.
         */
        void requestIngPurchaseData(int page);

        void requestIngMarketData(int page);

        void requestClueData();

        /**
         * Always asks for the first page only.
         */
        void requestRecommendCustomer();
    }
}
