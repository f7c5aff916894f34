package com.cyrenia.vaj.cmdline;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Answers the tool's dialogs as a user would: each answer, in order, presses the button of that
 * text in a dialog on the screen, or, when it is an absolute path, chooses that directory in a file
 * chooser. Every dialog seen is recorded with its title and labels; one that no answer fits for
 * five seconds is closed and recorded as unanswered.
 */
class DialogAnswerer extends Thread {
    private final LinkedList<String> answers;
    private final List<Window> seen = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private volatile boolean stopped;
    private Window waiting;
    private long waitingSince;

    DialogAnswerer(String... answers) {
        this.answers = new LinkedList<>(Arrays.asList(answers));
        setDaemon(true);
        start();
    }

    public void run() {
        while (!stopped) {
            try {
                Runnable[] action = new Runnable[1];
                SwingUtilities.invokeAndWait(() -> action[0] = nextAction());
                if (action[0] != null) {
                    SwingUtilities.invokeLater(action[0]);
                    // Returns once the action is done, or waits in a dialog it opened.
                    SwingUtilities.invokeAndWait(() -> { });
                }
                Thread.sleep(action[0] != null ? 400 : 100);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Runs the start while the answers are given; answers the text of every dialog seen, and fails
     * when an answer was not used.
     */
    static List<String> answering(Runnable start, String... answers) {
        DialogAnswerer answerer = new DialogAnswerer(answers);
        start.run();
        List<String> dialogs = answerer.finish();
        if (!answerer.unused().isEmpty())
            throw new AssertionError("answers left: " + answerer.unused() + " after the dialogs " + dialogs);
        return dialogs;
    }

    /** Stops answering; answers the text of every dialog seen, one string a dialog. */
    List<String> finish() {
        stopped = true;
        synchronized (texts) {
            return new ArrayList<>(texts);
        }
    }

    /** The answers not used. */
    List<String> unused() {
        return answers;
    }

    /** The answer to the dialog on top, or null when it has none yet. */
    private Runnable nextAction() {
        for (Window window : Window.getWindows()) {
            if (!(window instanceof Dialog) || !window.isShowing())
                continue;
            if (!seen.contains(window)) {
                seen.add(window);
                synchronized (texts) {
                    texts.add(((Dialog) window).getTitle() + "|" + labels(window));
                }
            }
        }
        Window top = null;
        for (Window window : seen)
            if (window.isShowing())
                top = window;
        if (top == null)
            return null;
        String answer = answers.peek();
        if (answer != null && new File(answer).isAbsolute()) {
            JFileChooser chooser = find(top, JFileChooser.class, null);
            if (chooser != null) {
                answers.poll();
                return () -> {
                    chooser.setSelectedFile(new File(answer));
                    chooser.approveSelection();
                };
            }
        } else if (answer != null) {
            AbstractButton button = find(top, AbstractButton.class, answer);
            if (button != null) {
                answers.poll();
                return button::doClick;
            }
        }
        if (top != waiting) {
            waiting = top;
            waitingSince = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - waitingSince > 5000) {
            synchronized (texts) {
                texts.add("unanswered: " + labels(top));
            }
            return top::dispose;
        }
        return null;
    }

    private static String labels(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel)
                text.append(((JLabel) child).getText()).append('\n');
            if (child instanceof Container)
                text.append(labels((Container) child));
        }
        return text.toString();
    }

    private static <T extends Component> T find(Container container, Class<T> kind, String text) {
        for (Component child : container.getComponents()) {
            if (kind.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return kind.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, kind, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
