// Stand-in for the IM SDK's io.rong.imlib.model.PublicServiceMenu: the public-service menu item
// types and the command each one sends.
package io.rong.imlib.model;

public class PublicServiceMenu {

    public enum PublicServiceMenuItemType {
        Entry("entry");

        private final String message;

        PublicServiceMenuItemType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
