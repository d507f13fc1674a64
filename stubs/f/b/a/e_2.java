package f.b.a;

import java.util.List;

/**
 * Replacement for the permission helper's result callback (not served).
 */
public interface e_2 {

    void a(List<String> permissions, boolean allGranted);
}
