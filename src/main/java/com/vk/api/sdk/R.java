package com.vk.api.sdk;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int VK_Transparent = 2131952259;

        private style() {
        }
    }

    public static final class string {
        public static final int vk_message_login_error = 2131886858;
        public static final int vk_confirm = 2131886733;
        public static final int vk_captcha_hint = 2131886725;
        public static final int vk_retry = 2131887043;

        private string() {
        }
    }

    public static final class layout {
        public static final int vk_webview_auth_dialog = 2131558772;

        private layout() {
        }
    }

    public static final class id {
        public static final int progress = 2131362488;
        public static final int webView = 2131362907;

        private id() {
        }
    }

    public static final class bool {
        public static final int com_vk_sdk_init_provider_enabled = 2131034115;

        private bool() {
        }
    }
}
