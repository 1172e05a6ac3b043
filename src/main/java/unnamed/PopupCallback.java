package unnamed;

/**
 * Events from a popup: a request to locate, or a dismissal with the chosen position and city.
 */
public interface PopupCallback {
    void locate();

    void dismiss(int position, City city);
}
