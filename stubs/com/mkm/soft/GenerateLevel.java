// Stand-in for the maker's level generator (outside code that no registry serves): it only keeps
// the context it is given; levels come from the levels store.
package com.mkm.soft;

import android.content.Context;

public class GenerateLevel {
    private Context context;

    public void Initialize(Context context) {
        this.context = context;
    }
}
