// Stands in for recyclerview's obfuscated DiffUtil, handing on to androidx.recyclerview.widget.DiffUtil.
package androidx.recyclerview.widget;

public final class h_2 {

    private h_2() {
    }

    /** calculateDiff */
    public static c_2 a(DiffUtil.Callback callback) {
        return new c_2(DiffUtil.calculateDiff(callback));
    }

    /** DiffUtil.Callback under its obfuscated member names. */
    public abstract static class b_2 extends DiffUtil.Callback {
        /** areContentsTheSame */
        public abstract boolean a(int oldItemPosition, int newItemPosition);

        /** areItemsTheSame */
        public abstract boolean b(int oldItemPosition, int newItemPosition);

        /** getNewListSize */
        public abstract int d();

        /** getOldListSize */
        public abstract int e();

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final int getOldListSize() {
            return e();
        }
    }

    /** DiffUtil.DiffResult */
    public static final class c_2 {
        public final DiffUtil.DiffResult result;

        c_2(DiffUtil.DiffResult result) {
            this.result = result;
        }

        /** dispatchUpdatesTo */
        public void c(RecyclerView.Adapter adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }
}
