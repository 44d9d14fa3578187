package unnamed;

import android.os.Bundle;

public interface OnSavedStateChangedListener {
    Bundle saveState();
}
