package unnamed;

public class CountLabel {

	public CountLabel() {
	}

	public CountLabel(int count, String label) {
		this.count = count;
		this.label = label;
	}

    /**
     * The no-argument constructor leaves count at zero and label as a non-null empty string.
     */
    public int count = 0;


    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String label = "";

}
