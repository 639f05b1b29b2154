/*
 * Immutable value holding one folder tab's id, its drawable resource id and whether it is shown;
 * all three are set once in the constructor.
 */
package app.folders;

/** One folder tab icon of FolderManager's catalogue: its id, its drawable and whether it is offered. */
public class FolderTab {

	private final int id;
	private final int iconResId;
	private final boolean visible;

	public FolderTab(int id, int iconResId, boolean visible) {
		this.id = id;
		this.iconResId = iconResId;
		this.visible = visible;
	}

	public int getId() {
		return id;
	}

	public int getIconResId() {
		return iconResId;
	}

	public boolean isVisible() {
		return visible;
	}
}
