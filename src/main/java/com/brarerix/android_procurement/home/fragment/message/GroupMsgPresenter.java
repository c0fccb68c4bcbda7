/*
 * Implements the group details presenter. It sends two HTTP requests (add a friend, check
 * friendship) and forwards each response's data straight to the matching view callback. It also
 * wraps clearing a group chat's local records in a confirm dialog. No failure handler is given to
 * any of the three calls, so only the success paths reach the view.
 */
package com.brarerix.android_procurement.home.fragment.message;

import com.brarerix.android_procurement.R;
import com.brarerix.android_procurement.home.activity.address_book.result.ImContactsAddDTO;
import com.brarerix.android_procurement.home.base.PushUtils;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.mvp.BasePresenterImpl;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.response.Response;
import com.brarerix.api_base.utils.DialogUtils;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.model.Conversation;

// 群聊会话详情
public class GroupMsgPresenter extends BasePresenterImpl<GroupMsgContract.View> implements GroupMsgContract.Presenter {
    @Override
    public void addImFriend(ImContactsAddDTO imContactsAddDTO) {
        // The Response<Boolean> type token lets the client parse the body; the lambda hands
        // response.getData() to the view unchanged.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Boolean>>() {
                }.getType(),
                ((request, response) -> mView.requestImAddFriendSuccess(response.getData()))
        )
                .url("https://api.service.example/api-business/api/imContacts/add")
                .post(imContactsAddDTO);
    }

    @Override
    public void queryIsFriend(String friendTeamId,String friendUserId) {
        // The team and user ids go as GET parameters. The Boolean result decides whether the view
        // hides its add button.
        HttpClient.request(mView.getNetTag(), new TypeToken<Response<Boolean>>() {
                }.getType(),
                ((request, response) -> mView.requestIsFriendSuccess(response.getData()))
        )
                .url("https://api.service.example/api-business/api/imContacts/isFriend")
                .get(friendTeamId,friendUserId);
    }

    /**
     * targetId is the group id. Clearing only runs from the dialog's confirm action, and
     * cancelling does nothing. The confirm colour depends on the app type: one red colour when
     * COMPANY_APP_TYPE is 2, a blue one otherwise.
     */
    @Override
    public void clearChatRecord(String targetId) {
        //清除聊天记录
        DialogUtils.showWarningDialog(mView.getContext(),
                mView.getContext().getString(R.string.oa_clear_chat_record_success), null,
                mView.getContext().getString(R.string.cancel),
                mView.getContext().getString(R.string.sure),
                PushConstant.COMPANY_APP_TYPE == 2 ? mView.getContext().getColor(R.color.macketColorEC2E2E) : mView.getContext().getColor(R.color.purchaColor166BFF),
                () -> {
                    // Clears the GROUP-type conversation for this id. The view is told only when
                    // the callback reports true, so a failed clear leaves the screen unchanged.
                    PushUtils.clearChatRecord(Conversation.ConversationType.GROUP, targetId, aBoolean -> {
                        if (aBoolean) {
                            mView.clearChatRecordSuccess();
                        }
                    });
                });
    }
}
