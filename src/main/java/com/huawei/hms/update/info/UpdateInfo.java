package com.huawei.hms.update.info;

/**
 * Wrap the update metadata for the app. Use this class via {@link UpdateInfoBuilder}.
 */
public final class UpdateInfo {

    /**
     * Fields stay public and mutable after build(), so any holder can change them.
     */
    public int resultCode = 0;

    public String url = "";

    public int versionCode = 0;

    public String description = "";

    /**
     * Only the builder calls this. Values, null included, are stored exactly as given.
     */
    private UpdateInfo(int resultCode, String url, int versionCode, String description) {
        this.resultCode = resultCode;
        this.url = url;
        this.versionCode = versionCode;
        this.description = description;
    }

    /**
     * Use it for creating an {@link UpdateInfo} object.
     */
    public static class UpdateInfoBuilder {

        /**
         * Defaults match UpdateInfo's, so a field never set builds as 0 or an empty string.
         */
        public int resultCode = 0;

        public String url = "";

        public int versionCode = 0;

        public String description = "";

        /**
         * Set the result code.
         *
         * @param resultCode Result code.
         * @return Self-reference.
         */
        public UpdateInfoBuilder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * Set the url.
         *
         * @param url Url.
         * @return Self-reference.
         */
        public UpdateInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Set the version code.
         *
         * @param versionCode Version code.
         * @return Self-reference.
         */
        public UpdateInfoBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Set the description.
         *
         * @param description Description.
         * @return Self-reference.
         */
        public UpdateInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Build and return an {@code UpdateInfo} instance.
         *
         * @return UpdateInfo instance.
         */
        public UpdateInfo build() {
            // Each call returns a new instance. Later setter calls do not change instances already
            // built.
            return new UpdateInfo(resultCode, url, versionCode, description);
        }
    }
}
