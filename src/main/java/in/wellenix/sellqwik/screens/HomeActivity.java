package in.wellenix.sellqwik.screens;

/**
 * The plain home screen (home_screen 1): the same screen as HomeActivityCustomOptions.
 */
public class HomeActivity extends HomeActivityCustomOptions {
}
