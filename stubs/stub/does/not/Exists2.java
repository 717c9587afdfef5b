/* Stand-in: an empty marker class that the packer left references to. */
package stub.does.not;

public class Exists2 {
}
