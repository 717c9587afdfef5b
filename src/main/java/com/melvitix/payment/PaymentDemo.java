/*
 * main prints one fixed greeting line and does nothing else.
 */
package com.melvitix.payment;

/**Demo class
 *
 */
public class PaymentDemo {

    public static void main(String[] args) {
        System.out.println("Hello World!");
    }


}
