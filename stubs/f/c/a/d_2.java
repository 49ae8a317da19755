// Stand-in for XXPermissions' result callback (not served by any registry).
package f.c.a;

import java.util.List;

public interface d_2 {
    void a(List<String> granted, boolean all);

    void b(List<String> denied, boolean never);
}
