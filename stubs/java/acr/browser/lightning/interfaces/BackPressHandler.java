// Stand-in for the browser core's back-key hook (not in this repo): a shown fragment that
// implements it gets the back key before the host.
package acr.browser.lightning.interfaces;

public interface BackPressHandler {
    void onBackPressed();
}
