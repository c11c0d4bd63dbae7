package unnamed;

/** A screen of the console view: it prints what it shows. */
public abstract class Screen {

	public Screen back;

	public void show() {
		coreLG.GameManager.current = this;
		paint();
	}

	public void open(Screen back) {
		this.back = back;
		show();
	}

	public void repaint() {
		// Only the current screen prints, so updates to a hidden screen stay silent.
		if (coreLG.GameManager.current == this) {
			paint();
		}
	}

	protected abstract void paint();
}
