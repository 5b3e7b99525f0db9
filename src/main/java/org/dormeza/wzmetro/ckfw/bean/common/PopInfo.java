package org.dormeza.wzmetro.ckfw.bean.common;

import java.util.List;

/**
 * Gson model of a web page's pop request: whether to go back to the root page, then which pages
 * to open.
 */
public class PopInfo {
    private boolean root;
    private List<String> urls;

    public boolean isRoot() {
        return root;
    }

    public List<String> getUrls() {
        return urls;
    }
}
