package com.elreria.android.hey.view.scrolltab;

/**
 * The host of the header pages: each page registers itself by its position when attached and
 * unregisters when detached.
 */
public interface ScrollChildRegistry {

    void registerChildFragment(ScrollableChild child, int position);

    void unregisterChildFragment(ScrollableChild child, int position);
}
