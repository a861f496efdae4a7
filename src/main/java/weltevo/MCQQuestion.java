package weltevo;

/**
 * One question of the MCQ flow, the element type of WelteVo.mcqs.
 */
public class MCQQuestion {
}
