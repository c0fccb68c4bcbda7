/*
 * Renders a two-type settings list: type 0 rows show a group title and description, and type 1
 * rows show a module's name, icon and an on/off switch. Each switch change goes to the listener
 * given at construction, together with the bound bean, its list position and the new state, and
 * that listener decides what happens next.
 */
package com.brarerix.android_procurement.home.fragment.mine.function;

import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brarerix.android_procurement.R;
import com.brarerix.api_base.utils.LogUtils;

import java.util.ArrayList;

/**
 * 方案权限管理
 */
public class FunctionSettingsAdapter extends BaseMultiItemQuickAdapter<ModuleFunctionSettingsBean, BaseViewHolder> {
    private  OnChildViewClickListener onChildViewClickListener;

    /**
     * The view type used in convert comes from each bean's item type: 0 selects the title layout
     * and 1 the switch row layout.
     */
    public FunctionSettingsAdapter(OnChildViewClickListener listener) {
        super(new ArrayList<ModuleFunctionSettingsBean>());
        addItemType(0, R.layout.adapter_version_function_title_item);
        addItemType(1, R.layout.adapter_version_function_item);
        onChildViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ModuleFunctionSettingsBean ware) {
        switch (helper.getItemViewType()) {
            case 0: {
                helper.setText(R.id.tv_title_name, ware.getTitleName());
                helper.setText(R.id.tv_title_desc, ware.getTitleDesc());
            }
            break;
            case 1: {
                helper.setText(R.id.tv_name, ware.getModuleName());
                ImageView imgLogo = helper.getView(R.id.iv_logo);
                Glide.with(helper.itemView.getContext())
                        .load(ware.getAppIcon())
                        .into(imgLogo);

                Switch materialSwitch= helper.getView(R.id.switch_function);
                // Only a status of exactly "1" shows as on; null or any other value shows as off.
                materialSwitch.setChecked("1".equals(ware.getStatus()));
                // Index of this bean in the adapter's data list, captured when the row is bound;
                // with a title at index 0, the first module row reports 1.
                final  int p=getItemPosition(ware);
                // The listener is attached after setChecked, so binding a row does not report a
                // change for this bean, while each user toggle does.
                materialSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    LogUtils.e("---switvh","position="+p+"-"+isChecked);
                    onChildViewClickListener.onClick(ware,p,isChecked);
                });
            }
            break;
            default:
                break;
        }

        // Holders are never recycled, so a switch is never rebound while still carrying an earlier
        // row's listener, which setChecked would otherwise fire with that row's bean.
        helper.setIsRecyclable(false);
    }

    /**
     * Receives each toggle with the bound bean, its data-list index and the new checked state.
     */
    public interface  OnChildViewClickListener{

        void onClick(ModuleFunctionSettingsBean ware, int pos, boolean isChecked);
    }
}
