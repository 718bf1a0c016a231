/*
 * Base task that stores data through setData and hands it to onExecute when the package-private
 * execute runs. If setData was never called, onExecute receives null.
 */
package app.task;

import android.os.Parcelable;

public abstract class Task<Q extends Task.Data> {

    private Q data;


    public void setData(Q data) {
        this.data = data;
    }

    public void onProgress(Listener listener) {

    }

    protected abstract void onExecute(Q data);



    void execute() {
        onExecute(data);
    }


    public interface Listener {


    }

    public static abstract class Data implements Parcelable {

    }


}
