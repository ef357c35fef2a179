package app.pipeline;

/**
 * A processing step of a pipeline.
 */
public interface Processor {
}
