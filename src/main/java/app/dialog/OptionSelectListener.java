/*
 * Callback taking the chosen option's position as an Integer.
 */
package app.dialog;

public interface OptionSelectListener {
    void onOptionSelected(Integer position);
}
