package unnamed;

public class CompatHelper {
}
