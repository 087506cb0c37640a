package requests;

import uv.w_2;

/**
 * A URL of the support service, built from its base.
 */
public final class ServiceUrl {
    public final w_2 url;

    public ServiceUrl(w_2 url) {
        this.url = url;
    }

    public static final class Builder {
        public w_2.a_2 urlBuilder;

        public Builder baseUrl(String baseUrl) {
            this.urlBuilder = w_2.g(baseUrl).h();
            return this;
        }

        public ServiceUrl build() {
            return new ServiceUrl(urlBuilder.e());
        }
    }
}
