/*
 * Turns emoji handling on a TextView on or off by adding or removing an EmojiInputFilter and
 * wrapping or unwrapping its transformation method in an EmojiTransformationMethod. The strategy
 * is chosen once, at construction: below API 19 a BaseHelper does nothing. Otherwise EnabledHelper
 * does the work directly, or CompatHelper wraps an EnabledHelper and skips view updates while
 * isEmojiNotReady is true. The public methods only forward to the chosen helper.
 */
package emoji.widget;

import android.os.Build;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    private final BaseHelper helper;

    public EmojiTextViewHelper(TextView textView, boolean emojiReplacementEnabled) {
        androidx.core.util.h_2.g(textView, "textView cannot be null");
        if (Build.VERSION.SDK_INT < 19) {
            this.helper = new BaseHelper();
        } else {
            // The flag picks the helper, not the starting state: both helpers start enabled.
            this.helper = emojiReplacementEnabled
                    ? new EnabledHelper(textView)
                    : new CompatHelper(textView);
        }
    }

    public InputFilter[] applyFilters(InputFilter[] filters) {
        return this.helper.applyFilters(filters);
    }

    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    public void updateTransformation(boolean enabled) {
        this.helper.updateTransformation(enabled);
    }

    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    private static class EnabledHelper extends BaseHelper {
        private final EmojiInputFilter emojiFilter;
        /**
         * Starts true; applyFilters and selectTransformationMethod read it, so changing it without
         * setEnabled leaves the view unchanged until those run again.
         */
        private boolean enabled;
        private final TextView textView;

        EnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        /**
         * Only this helper's own filter instance counts as present, checked by identity. So [A, B]
         * becomes a new array [A, B, emojiFilter], while [A, emojiFilter] comes back as is.
         */
        private InputFilter[] addEmojiFilter(InputFilter[] inputFilters) {
            int numberOfFilters = inputFilters.length;
            for (int i = 0; i < numberOfFilters; i++) {
                if (inputFilters[i] != this.emojiFilter) {
                } else {
                    return inputFilters;
                }
            }
            InputFilter[] newFilters = new InputFilter[(inputFilters.length + 1)];
            System.arraycopy(inputFilters, 0, newFilters, 0, numberOfFilters);
            newFilters[numberOfFilters] = this.emojiFilter;
            return newFilters;
        }

        /**
         * Maps each position holding any EmojiInputFilter, not just this helper's own, to that
         * filter.
         */
        private SparseArray<InputFilter> findEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> inputFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof EmojiInputFilter) {
                    inputFilters.put(i, filter);
                }
            }
            return inputFilters;
        }

        /**
         * Builds a shorter array that keeps the other filters in order, e.g. [A, E1, B, E2] with
         * emoji filters at 1 and 3 becomes [A, B]. The input array itself comes back when there
         * are none.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] inputFilters) {
            SparseArray<InputFilter> emojiInputFilters = findEmojiFilters(inputFilters);
            if (emojiInputFilters.size() == 0) {
                return inputFilters;
            }
            int numberOfFilters = inputFilters.length;
            InputFilter[] newInputFilters = new InputFilter[(inputFilters.length - emojiInputFilters.size())];
            int destIndex = 0;
            for (int i = 0; i < numberOfFilters; i++) {
                if (emojiInputFilters.indexOfKey(i) < 0) {
                    newInputFilters[destIndex] = inputFilters[i];
                    destIndex++;
                }
            }
            return newInputFilters;
        }

        private TransformationMethod unwrapTransformation(TransformationMethod method) {
            return method instanceof EmojiTransformationMethod
                    ? ((EmojiTransformationMethod) method).getOriginal()
                    : method;
        }

        /**
         * Re-reads the view's current filters, so the result reflects the present enabled flag.
         */
        private void updateFilters() {
            InputFilter[] originalFilters = this.textView.getFilters();
            this.textView.setFilters(applyFilters(originalFilters));
        }

        /**
         * Password transformations are left unwrapped, and a method that is already wrapped is not
         * wrapped twice.
         */
        private TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformationMethod(transformationMethod);
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            return !this.enabled ? removeEmojiFilters(filters) : addEmojiFilter(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        void updateTransformation(boolean updateTransformationMethod) {
            if (updateTransformationMethod) {
                updateTransformationMethod();
            }
        }

        /**
         * Transformation first, then filters; both read the flag set here.
         */
        @Override
        void setEnabled(boolean enabled) {
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        /**
         * Stores the flag only; CompatHelper uses it while isEmojiNotReady is true, so the stored
         * value takes effect on later updates.
         */
        void setEnabledWithoutUpdate(boolean enabled) {
            this.enabled = enabled;
        }

        void updateTransformationMethod() {
            TransformationMethod currentTransformation = this.textView.getTransformationMethod();
            TransformationMethod selectedTransformation =
                    selectTransformationMethod(currentTransformation);
            this.textView.setTransformationMethod(selectedTransformation);
        }

        /**
         * When enabled, wraps the current method; when disabled, unwraps it back to the method it
         * wrapped.
         */
        TransformationMethod selectTransformationMethod(TransformationMethod currentMethod) {
            if (this.enabled) {
                return wrapTransformation(currentMethod);
            }
            return unwrapTransformation(currentMethod);
        }
    }

    private static class CompatHelper extends BaseHelper {
        private final EnabledHelper enabledHelper;

        CompatHelper(TextView textView) {
            this.enabledHelper = new EnabledHelper(textView);
        }

        /**
         * True while androidx.emoji2.text.e_2.h() returns false; during that time every update in
         * this class is skipped or reduced to storing the flag.
         */
        private boolean isEmojiNotReady() {
            return !androidx.emoji2.text.e_2.h();
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            if (isEmojiNotReady()) {
                return filters;
            }
            return this.enabledHelper.applyFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override
        void updateTransformation(boolean updateTransformationMethod) {
            if (isEmojiNotReady()) {
                return;
            }
            this.enabledHelper.updateTransformation(updateTransformationMethod);
        }

        /**
         * While not ready only the flag is stored, so the choice is kept for later.
         */
        @Override
        void setEnabled(boolean enabled) {
            if (isEmojiNotReady()) {
                this.enabledHelper.setEnabledWithoutUpdate(enabled);
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }
    }

    /**
     * Fallback used below API 19: filters pass through unchanged, emoji is reported off, and the
     * enable and transformation calls do nothing.
     */
    static class BaseHelper {
        BaseHelper() {}

        InputFilter[] applyFilters(InputFilter[] filters) {
            return filters;
        }

        public boolean isEnabled() {
            return false;
        }

        void setEnabled(boolean enabled) {
        }

        void updateTransformation(boolean updateTransformationMethod) {
        }
    }
}
