package in.wellenix.sellqwik.screens;

/**
 * A filter check box's model in DynamicAdvancedSearch: its name and whether it is ticked.
 */
public class CheckBoxModelActivity {
	public String name;
	public boolean selected;
}
