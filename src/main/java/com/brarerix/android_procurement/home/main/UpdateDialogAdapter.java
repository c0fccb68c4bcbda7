/*
 * Binds each release-note string from UpdateDialog's list into the row's single text view;
 * UpdateDialog passes it at most one string.
 */
package com.brarerix.android_procurement.home.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;

import java.util.List;

public class UpdateDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public UpdateDialogAdapter(List<String> data) {
        super(R.layout.app_item_update_dialog_contetn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_list_item, item);
    }
}
