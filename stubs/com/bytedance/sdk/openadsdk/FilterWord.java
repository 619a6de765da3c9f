// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
