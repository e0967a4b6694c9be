/*
 * Runs work on a background thread through an AsyncTask kept inside each instance, so subclasses
 * override doInBackground2 and the optional hooks instead of extending AsyncTask. The private
 * adapter forwards each AsyncTask callback to its owner, and execute starts it on
 * ClientFingerprint.executor.
 */
package app.adsdk;

import android.os.AsyncTask;

import app.fingerprint.ClientFingerprint;

public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * A static nested class with an explicit owner field, so the adapter's only link to the
     * wrapper is mOwner.
     */
    private static class AsyncTaskAdapter<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
        private BackgroundTask<Params, Progress, Result> mOwner;

        AsyncTaskAdapter(BackgroundTask<Params, Progress, Result> owner) {
            mOwner = owner;
        }

        @SafeVarargs
        @Override
        protected final Result doInBackground(Params... params) {
            return mOwner.doInBackground2(params);
        }

        @Override
        protected void onCancelled(Result result) {
            // After either cancel callback, the owner drops its adapter reference through
            // clearTask.
            mOwner.onResultCancelled(result);
            mOwner.clearTask();
        }

        @Override
        protected void onPostExecute(Result result) {
            mOwner.onPostExecute2(result);
        }

        @Override
        protected void onPreExecute() {
            mOwner.onPreExecute2();
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Progress... progress) {
            mOwner.onProgressUpdate2(progress);
        }

        @Override
        protected void onCancelled() {
            mOwner.onCancelled2();
            mOwner.clearTask();
        }
    }

    /**
     * One adapter per instance, created at construction. Because an AsyncTask can be executed only
     * once, calling execute a second time on the same instance throws.
     */
    private AsyncTaskAdapter<Params, Progress, Result> task = new AsyncTaskAdapter<>(this);

    private void clearTask() {
        task = null;
    }

    /**
     * 非同期処理を実行
     */
    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // Returns this, so a caller can keep the reference and check isCancelled later.
        task.executeOnExecutor(ClientFingerprint.executor, params);
        return this;
    }

    /**
     * 非同期スレッドに投げる処理を記述する
     */
    protected abstract Result doInBackground2(Params... params);

    /**
     * キャンセルされたとき
     *
     * @param result 返り値
     */
    protected void onResultCancelled(Result result) {
        // 処理を記述する
    }

    /**
     * 非同期処理が完了したとき
     *
     * @param result 処理結果
     */
    protected void onPostExecute2(Result result) {
        // 処理を記述する
    }

    /**
     * 非同期スレッドを実行する前に呼び出される処理を記述する
     */
    protected void onPreExecute2() {
        // 処理を記述する
    }

    /**
     * 非同期処理の進捗状態の表示を許可する
     */
    protected void onProgressUpdate2(Progress... progress) {
        // 処理を記述する
    }

    protected void onCancelled2() {
        // 処理を記述する
    }

    /**
     * タスクがキャンセルされているかを取得する
     *
     * @return true: キャンセルされている, false: キャンセルされていない
     */
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
