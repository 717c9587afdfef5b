/* Stand-in: an empty marker class that the packer left references to. */
package a.does.not;

public class Exists2 {
}
