/*
 * Holds a page index and a text derived from it: mText maps each new index to a section string,
 * recomputed only while mText has an active observer.
 */
package dev.unlock.billing.activity.ui.main;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {

    public MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    public LiveData<String> mText = Transformations.map(mIndex, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Hello world from section: " + input;
        }
    });

    /**
     * setValue must be called on the main thread.
     */
    public void setIndex(int index) {
        mIndex.setValue(index);
    }

}
