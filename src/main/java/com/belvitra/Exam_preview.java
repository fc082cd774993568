package com.belvitra;

/** The question palette of the plain-text flow: the same screen, opening questions in RemeaningQuestions. */
public class Exam_preview extends Exampreview_inWebView {
    @Override
    Class<?> questionScreen() {
        return RemeaningQuestions.class;
    }
}
