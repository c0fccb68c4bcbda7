/*
 * Shared UI and request helpers. They cover toasts, WebView intents built from a base URL plus
 * query parameters, list setup, month ids and their labels, the theme colour, and single-file
 * upload. The upload builds its own multipart body and sends it through HttpClient.execute with a
 * Request for tagging and parsing. The month helpers share the MONTH_IDS table, indexed by
 * Calendar.MONTH.
 */
package com.brarerix.api_base.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.api_base.R;
import com.brarerix.api_base.base.BaseApplication;
import com.brarerix.api_base.base.web_view.BaseWebViewActivity;
import com.brarerix.api_base.common.BaseUrl;
import com.brarerix.api_base.common.FileModel;
import com.brarerix.api_base.common.PushConstant;
import com.brarerix.api_base.network.HttpClient;
import com.brarerix.api_base.network.SystemConfig;
import com.brarerix.api_base.network.request.Request;
import com.brarerix.api_base.network.response.Response;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseUtils {

    public static void toast(String msg) {
        // Uses the application context, so no activity is needed, but it must run on the main
        // thread.
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * H5 页面地址：CURRENT_URL_WEB_VIEW + path，参数拼在查询串里
     */
    public static Intent getWebViewIntent(Context context, String path, Map<?, ?> params) {
        StringBuilder url = new StringBuilder(SystemConfig.CURRENT_URL_WEB_VIEW).append(path);
        if (params != null) {
            // Starts with '&' when the path already has a query. For example, "/a" with b=2 and
            // c=3 gives "/a?b=2&c=3", and "/a?x=1" with b=2 gives "/a?x=1&b=2".
            char separator = path.contains("?") ? '&' : '?';
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Keys and values are appended as their string forms, in the map's iteration
                // order.
                url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = '&';
            }
        }
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url.toString());
        return intent;
    }

    public static Intent getWebViewIntent(Context context, String path) {
        return getWebViewIntent(context, path, null);
    }

    public static void jumpToWebView(Context context, String path, Map<String, Object> params) {
        context.startActivity(getWebViewIntent(context, path, params));
    }

    public static void jumpToWebView(Context context, String path) {
        jumpToWebView(context, path, null);
    }

    /**
     * 统计时间字典 TimeEnum 的月份 id，下标为 Calendar.MONTH
     */
    private static final String[] MONTH_IDS = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE",
            "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

    public static String getText(String text) {
        return text == null ? "" : text;
    }

    /**
     * 结束刷新与加载更多
     */
    public static void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Ends both states, so the layout stops whichever spinner is running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 线性列表，orientation 为 RecyclerView.VERTICAL(1) 或 HORIZONTAL(0)
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, int orientation) {
        // reverseLayout is false, so items run from the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public static void initGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * 列表空数据时显示的视图，text 为空时显示“暂无数据”
     */
    public static View getEmptyView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_view, null);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        }
        return view;
    }

    /**
     * TimeEnum 字典 id 的显示名称：月份为 "01".."12"，WHOLE_YEAR 为“整年”
     */
    public static String getCurrentMonthDict(String timeEnumId) {
        // For example, "MARCH" matches index 2 and gives "03". An unknown id or null gives "".
        if ("WHOLE_YEAR".equals(timeEnumId)) {
            return "整年";
        }
        for (int i = 0; i < MONTH_IDS.length; i++) {
            if (MONTH_IDS[i].equals(timeEnumId)) {
                return String.format("%02d", i + 1);
            }
        }
        return "";
    }

    /**
     * 当前月份的 TimeEnum 字典 id，如十二月为 "DECEMBER"
     */
    public static String getCurrentMonthDictId() {
        // Calendar.MONTH runs from 0 to 11 and uses the default time zone.
        return MONTH_IDS[Calendar.getInstance().get(Calendar.MONTH)];
    }

    /**
     * 主题色：销售端红色，采购端蓝色
     */
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, PushConstant.COMPANY_APP_TYPE == 2 ? R.color.macketColorEC2E2E : R.color.purchaColor166BFF);
    }

    /**
     * 上传单个文件（multipart：files 文件，bizType 业务类型），回调上传后的文件（地址在 absolutePath），没有返回文件时为 null
     */
    public static void uploadSingleFile(Context context, String netTag, String bizType, FileModel fileModel, OnUploadFileListener listener) {
        File file = new File(fileModel.getAbsolutePath());
        // Built by hand because Request.post would send JSON. The parts are bizType and files.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bizType", bizType)
                .addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The TypeToken keeps the generic type at run time, so the data parses into
        // List<FileModel>.
        Request<List<FileModel>> request = HttpClient.<List<FileModel>>request(netTag, new TypeToken<Response<List<FileModel>>>() {
        }.getType(), (req, response) -> {
            List<FileModel> files = response.getData();
            // Only the first returned file is passed on, and an empty or null list gives null.
            listener.onResult(isEmptyList(files) ? null : files.get(0));
        }).showProgress(context).url(BaseUrl.UPLOAD_FILE);
        HttpClient.execute(request, HttpClient.getService().post(BaseUrl.UPLOAD_FILE, body));
    }

    public interface OnUploadFileListener {
        void onResult(FileModel result);
    }
}
