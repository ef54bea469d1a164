// Stand-in for the 4399 single-player operate center's configuration (a billing service that can't be had here).
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Setters here drop their values; the real builder keeps them in the config.
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            return this;
        }

        public Builder setGameName(String gameName) {
            return this;
        }

        public OperateCenterConfig build() {
            return new OperateCenterConfig();
        }
    }
}
