package com.brarerix.api_base.base.web_view;

/**
 * 认证、模块列表等 H5 页面，行为同 BaseWebViewActivity
 */
public class CertificationWebViewActivity extends BaseWebViewActivity {
}
