/*
 * Opens each list screen reachable from Home as a guest or a signed-in user and checks its rows,
 * which rows are locked, and the extras of the activity that a tap starts. It also covers a job
 * post that runs subject-wise, a quiz that ends back at the quiz list, the share link, and the
 * exam pattern and syllabus shown inside MainActivity. The AppTest helpers open, row, tap,
 * instructions and start carry each flow.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Tests;

/** Previous papers, daily tests, question bank, quizzes, exam pattern and syllabus; the share links. */
@RunWith(RobolectricTestRunner.class)
public class OtherListsTest extends AppTest {

    @Test
    public void previousPapersUnlockTheGuestsFirstAndOpenItsInstructions() {
        PreviousPapersPost papers = open(guest(), R.id.card_view, PreviousPapersPost.class, 3);
        assertEquals("Previous Paper 2024", text(row(papers, 0), R.id.post_name));
        assertEquals("2 Questions", text(row(papers, 0), R.id.quests));
        // A guest gets only the first paper unlocked; rows 1 and 2 show the lock icon.
        assertTrue(shown(row(papers, 1), R.id.lock_icon) && shown(row(papers, 2), R.id.lock_icon));
        tap(papers, 1);
        // Tapping a locked row starts no activity at all.
        assertNull(shadowOf(papers).getNextStartedActivity());
        tap(papers, 0);
        Intent i = started(papers, Instructions_page.class);
        assertEquals("11", i.getStringExtra("test"));
        assertEquals("Previous Paper 2024", i.getStringExtra("heading"));
    }

    @Test
    public void dailyTestsAreAllOpenWhenSignedInAndAnAttemptedOneOpensItsResult() throws Exception {
        // Seeds an attempt by user "1" on test "22", so that row shows the review button, and
        // tapping it opens its result instead of the instructions.
        Tests.ATTEMPTS.add(new JSONObject().put("user_id", "1").put("test_id", "22").put("answers", new JSONArray()));
        DailyTest daily = open(signIn(), R.id.card_view2, DailyTest.class, 2);
        assertTrue(shown(row(daily, 0), R.id.taketest) && shown(row(daily, 0), R.id.test_share));
        assertTrue(shown(row(daily, 1), R.id.revietest) && !shown(row(daily, 1), R.id.lock_icon));
        tap(daily, 0);
        Intent i = started(daily, Instructions_page.class);
        assertEquals("DailyTest", i.getStringExtra("getstr"));
        assertEquals("21", i.getStringExtra("test"));
        tap(daily, 1);
        assertEquals("22", started(daily, TestResultProcess.class).getStringExtra("test_id"));
    }

    @Test
    public void questionBankListsTheSetsWithTheirCountsAndOpensPractice() {
        AllSubject bank = open(signIn(), R.id.card_view6, AllSubject.class, 2);
        ListView list = bank.findViewById(R.id.listview);
        // The per-set question counts fill in after the rows are laid out, so the test waits for
        // both visible children to have text.
        waitUntil("the counts", () -> list.getChildCount() == 2 && text(list.getChildAt(0), R.id.quests).length() > 0 && text(list.getChildAt(1), R.id.quests).length() > 0);
        assertEquals("Quantitative Aptitude Set 1", text(list.getChildAt(0), R.id.all_test));
        assertEquals("2 Questions", text(list.getChildAt(0), R.id.quests));
        assertEquals("3 Questions", text(list.getChildAt(1), R.id.quests));
        tap(bank, 1);
        Intent i = started(bank, Instructions_page.class);
        assertEquals("AllSubject", i.getStringExtra("getstr"));
        assertEquals("32", i.getStringExtra("sub_id"));
    }

    /**
     * For Railway Exams, the 3 subjects hold 2 + 1 + 1 = 4 questions; Mathematics with 2 questions
     * in 4 minutes gives 2 minutes each, so the whole run gets 8.
     */
    @Test
    public void withoutSetsTheQuestionBankListsJobPostsThatRunSubjectWise() {
        // Railway Exams: no question-bank sets; job post RRB NTPC CBT 1 (Mathematics 2 questions, the others 1; 8 minutes)
        MainActivity main = signIn();
        SettingsActivity s = AccountTest.settings(main);
        AccountTest.select(s.coursespinner, 1);
        // Saving the Railway course reloads Home, and card_view2 being visible marks the new
        // course's cards as shown.
        s.save.performClick();
        waitUntil("the Railway course's details", () -> "Railway Exams".equals(String.valueOf(main.getSupportActionBar().getTitle()))
                && main.findViewById(R.id.card_view2) != null && main.findViewById(R.id.card_view2).getVisibility() == View.VISIBLE);
        AllSubject bank = open(main, R.id.card_view6, AllSubject.class, 1);
        Instructions_page page = instructions(bank, 0);
        // With no sets, the bank's rows are job posts, and their instructions are marked
        // "SubjectsWise" and list the subjects.
        assertEquals("SubjectsWise", page.getIntent().getStringExtra("getstr"));
        ListView subjects = page.findViewById(R.id.list);
        waitUntil("the subjects", () -> subjects.getAdapter() != null);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Mathematics   2 Questions   4 Minutes", ((TextView) row(subjects, 0)).getText().toString());
        Exampreview_inWebView palette = start(page);
        // The palette has one row per question across all subjects, 4 in all.
        assertEquals(4, ((ListView) palette.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("8", palette.test.getDuration()); // the minutes its clock started with
    }

    @Test
    public void aGuestsOpenQuizRunsAsPracticeAndEndsBackAtTheQuizList() {
        QuizzesActivity quizzes = open(guest(), R.id.card_view7, QuizzesActivity.class, 2);
        assertEquals("Daily Quiz: Percentages", text(row(quizzes, 0), R.id.quiz_name));
        // Only the first quiz is open for a guest, and tapping the locked second one starts
        // nothing.
        assertTrue(!shown(row(quizzes, 0), R.id.lock) && shown(row(quizzes, 1), R.id.lock));
        tap(quizzes, 1);
        assertNull(shadowOf(quizzes).getNextStartedActivity());
        Instructions_page page = instructions(quizzes, 0);
        assertEquals("quiz", page.getIntent().getStringExtra("getstr"));
        Exampreview_inWebView palette = start(page);
        // Submitting a practice quiz leads to ExamtimeLeft rather than a scored result.
        palette.findViewById(R.id.submit).performClick();
        ExamtimeLeft end = next(palette, ExamtimeLeft.class);
        end.findViewById(R.id.forward).performClick();
        DailyQuizActivity again = next(end, DailyQuizActivity.class);
        // Forward goes to DailyQuizActivity, which loads the list again with the same two rows and
        // lock pattern.
        waitUntil("the quizzes", () -> ((ListView) again.findViewById(R.id.listview)).getCount() == 2);
        assertEquals("Daily Quiz: Synonyms", text(row(again, 1), R.id.post_name));
        assertTrue(!shown(row(again, 0), R.id.lock) && shown(row(again, 1), R.id.lock));
    }

    @Test
    public void shareOpensTheChooserWithTheServersLink() {
        QuizzesActivity quizzes = open(signIn(), R.id.card_view7, QuizzesActivity.class, 2);
        row(quizzes, 0).findViewById(R.id.quiz_share).performClick();
        // The shared text is the link exactly as the server returned it for quiz 41.
        assertEquals("https://courses.example/share/quiz/41?ref=1", shared(quizzes));
    }

    @Test
    public void examPatternAndSyllabusShowTheCoursesOwn() {
        MainActivity main = signIn();
        main.findViewById(R.id.card_view3).performClick();
        // The exam pattern and syllabus open inside MainActivity, so the test waits for their
        // views to appear there.
        waitUntil("the exam pattern", () -> main.findViewById(R.id.exam_pattern) != null && ((TextView) main.findViewById(R.id.exam_pattern)).length() > 0);
        assertTrue(((TextView) main.findViewById(R.id.exam_pattern)).getText().toString().startsWith("Prelims: 100 questions"));
        shadowOf(main).clickMenuItem(R.id.nav_home);
        waitUntil("home", () -> main.findViewById(R.id.card_view4) != null);
        main.findViewById(R.id.card_view4).performClick();
        waitUntil("the syllabus", () -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getCount() > 0);
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        TestSyllabusDetails details = next(main, TestSyllabusDetails.class);
        assertEquals("Mock Test 1", text(details, R.id.list_names));
        // The body is the summary line, a blank line, then the syllabus text.
        assertEquals("3 Questions, 10 Minutes, live on 01 Jan 2026\n\nQuantitative Aptitude: number series, percentages.", text(details, R.id.display));
    }
}
