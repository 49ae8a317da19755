// Stand-in for LitePal's model base (not served by any registry): save() inserts the row and sets the generated id.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        try {
            return LitePal.insert(this) != -1;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
