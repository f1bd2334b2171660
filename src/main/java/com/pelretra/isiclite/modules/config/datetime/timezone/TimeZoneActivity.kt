package com.pelretra.isiclite.modules.config.datetime.timezone

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityTimeZoneBinding
import com.pelretra.isiclite.devices.video.dahua.enums.TimeZone
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.datetime.DateTimeViewModel
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.showToast

/**
 * Tela de configuração de Fuso Horário de um dispositivo DAHUA.
 */
class TimeZoneActivity : BaseActivity(), TimeZoneListener {

    /** ViewBinding da [TimeZoneActivity]. */
    private lateinit var binding: ActivityTimeZoneBinding

    /** ViewModel da [TimeZoneActivity]. */
    private lateinit var viewModel: DateTimeViewModel

    /** Adapter da RecyclerView de opções de fuso horário. */
    private lateinit var timeZoneAdapter: TimeZoneAdapter

    /** ID do dispositivo a ser configurado. */
    private var id = ""

    /** @suppress */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimeZoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra leaves the ID empty; it is still passed to modifyNtp on selection, so
        // this screen does not reject it.
        id = intent.getStringExtra("deviceId").orEmpty()

        setupView()
        setupViewModel()
        registerObservers()
    }

    /**
     * Configura a toolbar, o título e a lista de fusos horários.
     */
    private fun setupView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTimeZone))
        showBackButton()
        title = getString(R.string.time_zone)

        setupRecyclerView()
    }

    /**
     * Obtém o [DateTimeViewModel] da tela.
     */
    private fun setupViewModel() {
        // The ViewModel is created after setupView, but it must exist before registerObservers and
        // before any click reaches onTimeZoneClicked.
        viewModel = ViewModelProvider(this)[DateTimeViewModel::class.java]
    }

    /**
     * Escuta o click no botão BACK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Preenche a RecyclerView com os fusos horários ordenados por [TimeZone.order].
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false,
        )

        // The list follows TimeZone.order, not declaration order, so the enum can be reordered
        // without changing what the user sees.
        val timeZoneList = TimeZone.values().toList().sortedBy { it.order }
        timeZoneAdapter = TimeZoneAdapter(this).apply {
            submitList(timeZoneList)
        }

        binding.recyclerViewTimeZoneList.run {
            // Fixed size holds because the list is submitted once from the enum and its items do
            // not change size.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = timeZoneAdapter
        }
    }

    /**
     * Envia o fuso horário selecionado para o dispositivo.
     */
    override fun onTimeZoneClicked(timeZoneValue: Int) {
        // The second argument is passed as true on every selection; the picked value travels with
        // the device ID in a single modifyNtp call.
        viewModel.modifyNtp(id, true, timeZoneValue)
    }

    /**
     * Escuta observadores de [viewModel].
     */
    private fun registerObservers() {
        viewModel.editNtpLiveData.observe(this) {
            showToast(this, R.string.timezone_success)
            // Any emission on editNtpLiveData counts as success, whatever its value, and closes
            // the screen after the toast.
            finish()
        }

        // A null error message falls back to the connection-timeout text, so the dialog never
        // shows an empty message.
        viewModel.errorMessageLiveData.observe(this) { error ->
            showErrorDialog(error ?: getString(R.string.connection_timeout))
        }
        // The loading dialog follows the flag exactly: true shows it, false dismisses it.
        viewModel.isLoadingLiveData.observe(this) { loading ->
            if (loading) showLoadingDialog(false) else dismissLoadingDialog()
        }
    }

    /**
     * Exibe um diálogo de erro com a mensagem informada.
     */
    private fun showErrorDialog(error: String) {
        val dialog = MessageDialog.newInstance(R.string.error, error)
        showDialogFragment(dialog, "MessageDialog")
    }
}
