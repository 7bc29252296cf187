// Stand-in for the data-binding runtime's BaseObservable (not in baseLibrary): holds property-change callbacks.
package android.databinding;

import java.util.ArrayList;

public class BaseObservable implements Observable {
    private final ArrayList<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // A callback added twice is kept twice here; the data-binding runtime keeps it once.
        mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        ArrayList<OnPropertyChangedCallback> copy;
        synchronized (this) {
            copy = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback c : copy) c.onPropertyChanged(this, fieldId);
    }
}
