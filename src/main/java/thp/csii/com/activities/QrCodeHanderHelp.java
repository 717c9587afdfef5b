/*
 * An empty class with no fields or methods; nothing here runs.
 */
package thp.csii.com.activities;

public class QrCodeHanderHelp {
}
