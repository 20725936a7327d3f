// Stand-in for the bug-reporting service's options; accepted, nothing is collected or sent.
package com.bugtags.library;

public class BugtagsOptions {
    public static class Builder {
        public Builder trackingLocation(boolean track) {
            return this;
        }

        public Builder trackingCrashLog(boolean track) {
            return this;
        }

        public Builder trackingConsoleLog(boolean track) {
            return this;
        }

        public Builder trackingUserSteps(boolean track) {
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions();
        }
    }
}
