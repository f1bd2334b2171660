(function () {
    var js = window.JSInterface;
    if (!js) { return; }
    try {
        if (js.getShouldTryLogin()) {
            var user = js.getUserName();
            var pass = js.getPassword();
            var passField = document.querySelector('input[type="password"]');
            if (passField && user !== null && pass !== null) {
                var userField = document.querySelector('input[type="text"], input[type="email"], input:not([type])');
                if (userField) { userField.value = user; userField.dispatchEvent(new Event('input', { bubbles: true })); }
                passField.value = pass;
                passField.dispatchEvent(new Event('input', { bubbles: true }));
                var form = passField.form;
                if (form) {
                    var submit = form.querySelector('[type="submit"], button');
                    if (submit) { submit.click(); } else { form.submit(); }
                }
            }
        }
    } finally {
        js.onPageFinished();
    }
})();
