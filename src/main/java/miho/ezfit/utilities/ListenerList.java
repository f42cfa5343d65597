/*
 * Keeps listeners of one type in insertion order, duplicates allowed, and notifies each by passing
 * it to a FireHandler callback.
 */
package miho.ezfit.utilities;

import java.util.ArrayList;
import java.util.List;

class ListenerList <L> {



    private List<L> listenerList = new ArrayList<L>();

    public interface FireHandler<L> {
        public void fireEvent (L listener);
    }

    public void add (L listener) {
        listenerList.add (listener);
    }

    public void fireEvent (FireHandler<L> fireHandler) {
        // Iterating a snapshot lets callbacks add or remove listeners during a pass.
        List<L> copy = new ArrayList<L> (listenerList);
        for (L l: copy) {
            fireHandler.fireEvent (l);
        }
    }

    public void remove (L listener) {
        listenerList.remove(listener);
    }

    public List<L> getListenerList() {
        return listenerList;
    }

}
