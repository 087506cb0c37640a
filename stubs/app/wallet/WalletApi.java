// Stand-in for Google Pay's Wallet API options (under the names the app calls).
package app.wallet;

public final class WalletApi {

    public static final class Options {
        public final int environment;

        public Options(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            private int environment;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }
        }
    }
}
