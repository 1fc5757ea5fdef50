package c8e.row;

/**
 * The slot of a row in its container.
 */
public class RowLocation implements c8e._k.b {
	private int slot = -1;

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}
}
