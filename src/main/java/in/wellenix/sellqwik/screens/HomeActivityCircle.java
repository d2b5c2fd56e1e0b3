package in.wellenix.sellqwik.screens;

/**
 * The home screen for any other home_screen value: the same screen as HomeActivityCustomOptions.
 */
public class HomeActivityCircle extends HomeActivityCustomOptions {
}
