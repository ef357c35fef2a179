/*
 * Empty subclass; it inherits SequenceFactory's static asSequence helper unchanged.
 */
package app.sequence;

public class DerivedSequenceFactory extends SequenceFactory {
}
