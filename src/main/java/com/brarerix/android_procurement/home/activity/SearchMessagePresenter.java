/*
 * goSecondPage takes a Context from the attached view (mView) and hands the LatestMessage to
 * PushUtils.startChat, which builds the chat intent from the target id and the parsed extra JSON.
 */
package com.brarerix.android_procurement.home.activity;

import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.api_base.bean.LatestMessage;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 会话搜索：点击结果打开聊天页面
 */
public class SearchMessagePresenter extends BasePresenterImpl<SearchMessageContract.View> implements SearchMessageContract.Presenter {

    @Override
    public void goSecondPage(BaseQuickAdapter baseQuickAdapter, LatestMessage item, int position) {
        PushUtils.startChat(mView.getContext(), item);
    }
}
